package telvalia.core;

/**
 * Boolean user request
 * Boolean user requests are used when the user has to answer with "Yes" or "No"
 */
public class TELVALIA_UIRequest_Boolean extends TELVALIA_UIRequest
{
	@Override
	public RequestType getRequestType()
	{
		return TELVALIA_UIRequest.RequestType.Request_Boolean;
	}
	
	public TELVALIA_UIRequest_Boolean(String labelText, String helpText)
	{
		super();
		// Both texts are copied with new String, so a null argument throws NullPointerException.
		this.labelText = new String(labelText);
		this.helpText = new String(helpText);
	}
}
