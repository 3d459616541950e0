/*
 * Answers the core's requests in tests without any window. Each request gets one string reply
 * taken from the front of titles, and each change is accepted unchanged after its original is
 * recorded. Every message shown is recorded too. The lists are static and never cleared here, so a
 * test fills titles before a run and reads parts and outputs afterwards.
 */
package telvalia.components;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import telvalia.core.TELVALIA_UI;
import telvalia.core.TELVALIA_UIReply;
import telvalia.core.TELVALIA_UIReply_String;
import telvalia.core.TELVALIA_UIRequest;

/**
 * User interface for the tests: answers each request with the next title, accepts every change
 * and records the parts and messages it is shown.
 */
public class TELVALIA_TestUI extends TELVALIA_UI
{
	public static Deque<String> titles = new ArrayDeque<String>();
	public static List<String> parts = new ArrayList<String>();
	public static List<String> outputs = new ArrayList<String>();
	
	@Override
	public String confirmChanges(String message_original, String message_changed, String explanation)
	{
		parts.add(message_original);
		return message_changed;
	}
	
	@Override
	public TELVALIA_UIReply[] request(TELVALIA_UIRequest[] requests)
	{
		// Always exactly one reply, whatever was asked; poll gives null once titles is empty.
		return new TELVALIA_UIReply[] {new TELVALIA_UIReply_String(titles.poll())};
	}
	
	@Override
	public void output(String message)
	{
		outputs.add(message);
	}
}
