/*
 * Tests the quote replacer on plain pairs, on quotes inside tags or nested templates or without a
 * partner, and on how the summary count grows across calls and resets with a new session.
 */
package telvalia.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ComillaReplacerTest
{
	/**
	 * JUnit makes a new test instance per method by default, so each test starts with a count of
	 * zero.
	 */
	ComillaReplacer replacer = new ComillaReplacer();
	
	@Test
	void pairsOfStraightQuotesBecomeAngularQuotesWithADescription()
	{
		assertEquals("Dijo «hola» y «adiós».", replacer.performReplacements("Dijo \"hola\" y \"adiós\"."));
		assertEquals("\"hola\" → «hola»\n\"adiós\" → «adiós»\nSpanish typography prefers angular quotes (« ») to straight double quotes.\n", replacer.getDescription());
		// A call with nothing to replace also empties the description left by the previous call.
		assertEquals("sin comillas", replacer.performReplacements("sin comillas"));
		assertEquals("", replacer.getDescription());
	}
	
	@Test
	void quotesInTagsAndTemplatesAndWithoutPartnerStay()
	{
		// b, c and d lie inside templates, d even after the nested {{e|...}} closes; "a < b" is
		// not a tag; the last "f has no partner.
		assertEquals("<ref name=\"a\">x</ref> {{Cita|t=\"b\" {{e|\"c\"}} \"d\"}} «e» y a < b \"f",
			replacer.performReplacements("<ref name=\"a\">x</ref> {{Cita|t=\"b\" {{e|\"c\"}} \"d\"}} \"e\" y a < b \"f"));
		assertEquals("a < b «c»", replacer.performReplacements("a < b \"c\""));
	}
	
	@Test
	void summaryCountsReplacementsUntilANewSession()
	{
		assertEquals("", replacer.getSummary());
		replacer.performReplacements("\"a\" \"b\"");
		replacer.performReplacements("\"c\"");
		// The count is 2 pairs plus 1 pair from the two calls.
		assertEquals("ComillaReplacer: 3 pair(s) of straight quotes replaced by angular quotes\n", replacer.getSummary());
		replacer.startNewReplacementSession();
		assertEquals("", replacer.getSummary());
	}
}
