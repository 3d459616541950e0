package telvalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import telvalia.components.TELVALIA_TestUI;

class TELVALIA_CoreTest
{
	static final String ARTICLE = "Texto con \"hola\" y <ref name=\"a\">cita</ref>.\n\n== Sección ==\nOtro \"párrafo\" {{cita|\n\"x\"}}.";
	
	@TempDir
	File home;
	
	@Test
	void runLoadsArticleByTitleConfirmsEachPartAndShowsTheResult() throws Exception
	{
		// answers as MediaWiki does: the raw wikitext of the one page it has, 404 for any other
		HttpServer wiki = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		wiki.createContext("/index.php", exchange -> {
			byte[] page = ARTICLE.getBytes(StandardCharsets.UTF_8);
			boolean found = "title=P%C3%A1gina+de+prueba&action=raw".equals(exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(found ? 200 : 404, found ? page.length : -1);
			if (found)
				exchange.getResponseBody().write(page);
			exchange.close();
		});
		wiki.start();
		String wikiAddress = "http://127.0.0.1:" + wiki.getAddress().getPort() + "/index.php";
		System.setProperty("user.home", home.getPath());
		TELVALIA_ConfigurationXML.write(new TELVALIA_ConfigurationSet(new TELVALIA_ConfigurationElement<String>("defaultComponentUI", "TELVALIA_TestUI")), "", "TELVALIA");
		TELVALIA_ConfigurationXML.write(new TELVALIA_ConfigurationSet(new TELVALIA_ConfigurationElement<String>("wikiAddress", wikiAddress)), "Input", "telvalia.components.TELVALIA_WikiInput");
		TELVALIA_TestUI.titles.addAll(List.of("Missing", "Página de prueba", ""));
		
		new TELVALIA_Core().run(new String[0]);
		wiki.stop(0);
		
		assertEquals(List.of("Texto con \"hola\" y <ref name=\"a\">cita</ref>.", "", "== Sección ==\nOtro \"párrafo\" {{cita|\n\"x\"}}."), TELVALIA_TestUI.parts);
		assertEquals(2, TELVALIA_TestUI.outputs.size());
		assertTrue(TELVALIA_TestUI.outputs.get(0).contains("\"Missing\""));
		assertTrue(TELVALIA_TestUI.outputs.get(0).contains("404"));
		assertEquals("Summary of replacements:\nComillaReplacer: 2 pair(s) of straight quotes replaced by angular quotes\n\nRevised text:\n"
			+ "Texto con «hola» y <ref name=\"a\">cita</ref>.\n\n== Sección ==\nOtro «párrafo» {{cita|\n\"x\"}}.", TELVALIA_TestUI.outputs.get(1));
		// the first start completes the core's settings and keeps each component's own
		assertEquals("ComillaReplacer", TELVALIA_ConfigurationXML.read("", "TELVALIA").getString("defaultComponentReplacer"));
		assertEquals(wikiAddress, TELVALIA_ConfigurationXML.read("Input", "telvalia.components.TELVALIA_WikiInput").getString("wikiAddress"));
	}
}
