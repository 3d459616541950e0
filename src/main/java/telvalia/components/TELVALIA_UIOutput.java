/*
 * Shows one message through the given user interface: the summary of replacements first, then the
 * revised text.
 */
package telvalia.components;

import telvalia.core.TELVALIA_Output;
import telvalia.core.TELVALIA_UI;

/**
 * Output component that shows the summary and the revised text through the user interface.
 */
public class TELVALIA_UIOutput extends TELVALIA_Output
{
	@Override
	public void output(String inputText, String summary, TELVALIA_UI userInterface)
	{
		userInterface.output("Summary of replacements:\n" + summary + "\nRevised text:\n" + inputText);
	}
}
