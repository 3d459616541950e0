/*
 * Turns each pair of straight double quotes into « and », except quotes inside an HTML tag or a
 * {{...}} template. performReplacements scans the text once, tracking three things: how deeply
 * templates are nested, whether it is inside a tag, and where an unpaired quote sits.
 * getDescription reports only the last call. getSummary counts pairs across calls until
 * startNewReplacementSession resets it.
 */
package telvalia.components;

import telvalia.core.TELVALIA_Replacer;

/**
 * Replacer component for quotation marks (comillas).
 * Spanish typography prefers angular quotes, so each pair of straight double quotes becomes « ».
 * Quotes inside an HTML tag (<code>&lt;ref name="a"&gt;</code>) or a <code>{{...}}</code> template stay as they are.
 */
public class ComillaReplacer extends TELVALIA_Replacer
{
	/**
	 * replacements since the replacer was created or since the last call of <code>startNewReplacementSession</code>
	 */
	private int nOfReplacements = 0;
	
	/**
	 * changes of the last call of <code>performReplacements</code>
	 */
	private String description = "";
	
	@Override
	public void startNewReplacementSession()
	{
		// Only the count is reset here; the description is cleared by each performReplacements
		// call instead.
		nOfReplacements = 0;
	}
	
	@Override
	public String performReplacements(String text_in)
	{
		char[] text = text_in.toCharArray();
		// Nesting depth rather than a flag, so in {{a|{{b}} "x"}} the quote is still at depth 1
		// after the inner "}}".
		int templateDepth = 0;
		boolean inTag = false;
		// position of a quote that still waits for its partner, -1 if none
		int open = -1;
		description = "";
		// A '<' opens a tag only when a letter or '/' follows, so in "a < b "c"" the quotes still
		// pair; any '>' ends the tag.
		for (int i=0; i<text.length; i++)
		{
			if (text_in.startsWith("{{", i))
			{
				templateDepth++;
				// Consumes the second brace so it cannot start another "{{" at i+1.
				i++;
			}
			else if (templateDepth > 0 && text_in.startsWith("}}", i))
			{
				// Reached only while a template is open, so a stray "}}" never drives the depth
				// below zero.
				templateDepth--;
				i++;
			}
			else if (text[i] == '<' && i+1 < text.length && (Character.isLetter(text[i+1]) || text[i+1] == '/'))
				inTag = true;
			else if (text[i] == '>')
				inTag = false;
			else if (text[i] == '"' && templateDepth == 0 && !inTag)
			{
				// The open position survives tags and templates in between, and a last quote that
				// finds no partner stays straight.
				if (open < 0)
					open = i;
				else
				{
					// « and » have the length of ", so the positions in text_in stay valid
					text[open] = '«';
					text[i] = '»';
					// Adds one line per pair, for example "hola" → «hola».
					description += text_in.substring(open, i+1) + " → " + new String(text, open, i+1-open) + "\n";
					nOfReplacements++;
					open = -1;
				}
			}
		}
		// The closing sentence is added once, and only when some pair changed, so an empty
		// description means nothing changed.
		if (description.length() > 0)
			description += "Spanish typography prefers angular quotes (« ») to straight double quotes.\n";
		return new String(text);
	}
	
	@Override
	public String getDescription()
	{
		return description;
	}
	
	@Override
	public String getSummary()
	{
		if (nOfReplacements == 0)
			return "";
		return "ComillaReplacer: " + nOfReplacements + " pair(s) of straight quotes replaced by angular quotes\n";
	}
}
