package telvalia.core;

/**
 * Abstract class for an output component.
 * This component is used for the writing part of TELVALIA: publishing the result in some way.
 */
public abstract class TELVALIA_Output extends TELVALIA_Component
{
	/**
	 * This method is used for saving and publishing the revised text.
	 * @param inputText  the result of TELVALIA processing
	 * @param summary    a summary of performed replacements
	 * @param userInterface  the user interface can be used for communication with the user
	 */
	public abstract void output(String inputText, String summary, TELVALIA_UI userInterface);
}
