package telvalia.core;

/**
 * Abstract class for user interface request
 * User interface requests are used when a component has to ask for some information from the user.
 * Request are given to the user interface as an array that is then asked on by the user interface.
 */
public abstract class TELVALIA_UIRequest
{
	/**
	 * Specifies the type of the request.
	 */
	public enum RequestType
	{
		Request_Boolean,
		Request_String,
		Request_Integer,
		Request_Float,
		Request_Selection
	}
	
	/**
	 * Set by each subclass constructor: a short label, plus longer help shown on demand.
	 */
	public String labelText;
	
	public String helpText;
	
	/**
	 * Lets the user interface choose how to ask before casting.
	 */
	public abstract RequestType getRequestType();
}
