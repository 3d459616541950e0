package telvalia.core;

/**
 * Abstract class for an input component.
 * This component is used for the reading part of TELVALIA: accessing the text from an arbitrary source.
 */
public abstract class TELVALIA_Input extends TELVALIA_Component
{
	/**
	 * This method should read the text to be processed by the TELVALIA core and other components.
	 * If an empty string is returned, TELVALIA ends immediately.
	 * @param user_interface  the user interface can be used for communication with the user
	 * @return string with the text to be processed
	 */
	public abstract String input(TELVALIA_UI user_interface);
}
