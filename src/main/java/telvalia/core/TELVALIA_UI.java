package telvalia.core;

/**
 * Abstract class for a user interface component for communication with the user.
 * This component is responsible for interacting with the user.
 */
public abstract class TELVALIA_UI extends TELVALIA_Component
{
	/**
	 * Simplest way to communicate with the user: displays a message and asks the user whether the presented change should be made.
	 * @param message_original  String with the original text
	 * @param message_changed   String with the proposed alternative
	 * @param explanation       String with an explanation of the proposed alternative
	 * @return
	 * <code>message_original</code> if the user denies the change of the original text,
	 * <code>message_changed</code> if the user accepts the change of the original text,
	 * any other String if the user enters a new string
	 */
	public abstract String confirmChanges(String message_original, String message_changed, String explanation);
	
	/**
	 * Requests a specified set of information from the user.
	 * @param requests  Array with all requests
	 * @return array with the specified replies from the user
	 */
	public abstract TELVALIA_UIReply[] request(TELVALIA_UIRequest[] requests);
	
	/**
	 * Shows the specified message to the user.
	 * @param message  message to be shown
	 */
	public abstract void output(String message);
	
	/**
	 * If the user interface provides a standard view for a first contact, this method can be used to show it.
	 */
	public void presentHomeView(TELVALIA_Core core)
	{
		
	}
}
