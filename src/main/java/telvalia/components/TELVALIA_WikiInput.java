/*
 * Asks the user for an article title and fetches that page's raw wikitext over HTTP from the
 * configured index.php. After each failed load it asks again, until a text arrives or the user
 * gives up. The address defaults to the Spanish Wikipedia and is read from and saved to the
 * permanent configuration under the name wikiAddress.
 */
package telvalia.components;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import telvalia.core.TELVALIA_ConfigurationElement;
import telvalia.core.TELVALIA_ConfigurationSet;
import telvalia.core.TELVALIA_Input;
import telvalia.core.TELVALIA_UI;
import telvalia.core.TELVALIA_UIReply;
import telvalia.core.TELVALIA_UIReply_String;
import telvalia.core.TELVALIA_UIRequest;
import telvalia.core.TELVALIA_UIRequest_String;

/**
 * Input component that loads the wikitext of an article from a MediaWiki server.
 * The user gives the title; the address of the wiki's index.php is a permanent setting.
 */
public class TELVALIA_WikiInput extends TELVALIA_Input
{
	/**
	 * address of the wiki's index.php
	 */
	private String wikiAddress = "https://es.wikipedia.org/w/index.php";
	
	@Override
	public String input(TELVALIA_UI user_interface)
	{
		// The loop ends only by returning, either with the loaded text or with an empty string
		// when the user quits.
		while (true)
		{
			TELVALIA_UIRequest[] requests = new TELVALIA_UIRequest[1];
			requests[0] = new TELVALIA_UIRequest_String("Article title", "Title of the wiki article whose text should be checked; leave it empty to quit");
			TELVALIA_UIReply[] replies = user_interface.request(requests);
			// A cancelled dialog gives null replies; the empty string tells the caller that no
			// input follows.
			if (replies == null || ((TELVALIA_UIReply_String) replies[0]).replyValue == null)
				return "";
			// Trimmed so that a title of only spaces also counts as empty.
			String title = ((TELVALIA_UIReply_String) replies[0]).replyValue.trim();
			if (title.compareTo("") == 0)
				return "";
			// URLEncoder encodes as form data, so "Página de prueba" is sent as
			// "P%C3%A1gina+de+prueba".
			try
			{
				// MediaWiki serves the plain wikitext of a page with action=raw
				HttpURLConnection connection = (HttpURLConnection) new URL(wikiAddress + "?title=" + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&action=raw").openConnection();
				// Any status other than 200, such as 404 for a missing page, is handled like a
				// network failure.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new IOException("the wiki answered " + connection.getResponseCode() + " " + connection.getResponseMessage());
				InputStream stream = connection.getInputStream();
				// The body is always decoded as UTF-8, whatever the response headers say.
				String text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
				stream.close();
				return text;
			}
			catch (IOException e)
			{
				// The error is shown and the loop asks for another title.
				user_interface.output("Could not load article \"" + title + "\" from " + wikiAddress + ": \"" + e.toString() + "\"");
			}
		}
	}
	
	@Override
	public void setPermanentConfiguration(TELVALIA_ConfigurationSet permanentConfiguration)
	{
		// A null set keeps the current address.
		if (permanentConfiguration != null)
		{
			try
			{
				wikiAddress = permanentConfiguration.getString("wikiAddress");
			}
			catch (TELVALIA_ConfigurationSet.NotAvailableException e)
			{
				// A missing entry keeps the current address and only prints a warning.
				System.out.println("warning: no wikiAddress specified");
			}
		}
	}
	
	@Override
	public TELVALIA_ConfigurationSet getPermanentConfiguration()
	{
		// Saves the address now in use, which is the default if none was ever configured.
		return new TELVALIA_ConfigurationSet(new TELVALIA_ConfigurationElement<String>("wikiAddress", wikiAddress));
	}
}
