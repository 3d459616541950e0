/*
 * Runs the whole core end to end against a local HTTP server that imitates MediaWiki's raw page
 * action. user.home points at a temporary folder, so the configuration is written there. The test
 * user first asks for a missing title, then the known one, then gives an empty title. The checks
 * cover the parts confirmed, the error and result messages, and the settings saved afterwards.
 */
package telvalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import telvalia.components.TELVALIA_TestUI;

class TELVALIA_CoreTest
{
	static final String ARTICLE = "Texto con \"hola\" y <ref name=\"a\">cita</ref>.\n\n== Sección ==\nOtro \"párrafo\" {{cita|\n\"x\"}}.\n<div>a\n<b>b</b>\nc</div>\n{{Ficha|\n|a={{x}}\n|b=\"1\"}}";
	
	@TempDir
	File home;
	
	@Test
	void runLoadsArticleByTitleConfirmsEachPartAndShowsTheResult() throws Exception
	{
		// answers as MediaWiki does: the raw wikitext of the one page it has, 404 for any other
		HttpServer wiki = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		wiki.createContext("/index.php", exchange -> {
			byte[] page = ARTICLE.getBytes(StandardCharsets.UTF_8);
			// Only the encoded title with action=raw matches; any other query gets 404.
			boolean found = "title=P%C3%A1gina+de+prueba&action=raw".equals(exchange.getRequestURI().getRawQuery());
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? page.length : -1);
			if (found)
				exchange.getResponseBody().write(page);
			exchange.close();
		});
		wiki.start();
		// Port 0 let the system choose a free port, which is read back here.
		String wikiAddress = "http://127.0.0.1:" + wiki.getAddress().getPort() + "/index.php";
		// Set before any configuration is written, so every file below ends up in the temporary
		// folder.
		System.setProperty("user.home", home.getPath());
		TELVALIA_ConfigurationXML.write(new TELVALIA_ConfigurationSet(new TELVALIA_ConfigurationElement<String>("wikiAddress", wikiAddress)), "Input", "telvalia.components.TELVALIA_WikiInput");
		// hand-edited entries of an unknown type or with an unparsable number are skipped
		Files.writeString(new File(home, ".TELVALIA/TELVALIA.xml").toPath(), "<configuration><conf name=\"x\" type=\"color\">red</conf>"
			+ "<conf name=\"n\" type=\"integer\"> 5</conf><conf name=\"defaultComponentUI\" type=\"string\">TELVALIA_TestUI</conf></configuration>");
		// "Missing" gives a 404 and an error message, the second title loads the page, and the
		// empty third title makes input return an empty text.
		TELVALIA_TestUI.titles.addAll(List.of("Missing", "Página de prueba", ""));
		
		new TELVALIA_Core().run(new String[0]);
		// A delay of 0 stops the server at once.
		wiki.stop(0);
		
		// The originals passed to confirmChanges, in order, as recorded by the test user.
		assertEquals(List.of("Texto con \"hola\" y <ref name=\"a\">cita</ref>.", "", "== Sección ==\nOtro \"párrafo\" {{cita|\n\"x\"}}.",
			"<div>a\n<b>b</b>\nc</div>", "{{Ficha|\n|a={{x}}\n|b=\"1\"}}"), TELVALIA_TestUI.parts);
		// Exactly one error message and one result message.
		assertEquals(2, TELVALIA_TestUI.outputs.size());
		assertTrue(TELVALIA_TestUI.outputs.get(0).contains("\"Missing\""));
		assertTrue(TELVALIA_TestUI.outputs.get(0).contains("404"));
		// Only "hola" and "párrafo" change; the quotes in the ref attribute, inside {{cita and in
		// the Ficha template stay straight.
		assertEquals("Summary of replacements:\nComillaReplacer: 2 pair(s) of straight quotes replaced by angular quotes\n\nRevised text:\n"
			+ "Texto con «hola» y <ref name=\"a\">cita</ref>.\n\n== Sección ==\nOtro «párrafo» {{cita|\n\"x\"}}.\n<div>a\n<b>b</b>\nc</div>\n{{Ficha|\n|a={{x}}\n|b=\"1\"}}", TELVALIA_TestUI.outputs.get(1));
		// the first start completes the core's settings and keeps each component's own
		assertEquals("ComillaReplacer", TELVALIA_ConfigurationXML.read("", "TELVALIA").getString("defaultComponentReplacer"));
		assertEquals(wikiAddress, TELVALIA_ConfigurationXML.read("Input", "telvalia.components.TELVALIA_WikiInput").getString("wikiAddress"));
	}
}
