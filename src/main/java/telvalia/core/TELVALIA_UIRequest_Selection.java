package telvalia.core;

/**
 * Selection user request
 * Selection user requests are used when the user should select between several options.
 * The user interface determines how this selection is visualized to the user.
 */
public class TELVALIA_UIRequest_Selection extends TELVALIA_UIRequest
{
	public String[] selectionNames;
	
	@Override
	public  RequestType getRequestType()
	{
		return TELVALIA_UIRequest.RequestType.Request_Selection;
	}
	
	/**
	 * Creates a data structure for a selection from user requests
	 * @param selectionNames names of the different selections
	 * @param labelText  text for short label that is presented to the user
	 * @param helpText   text for longer help text that is presented to the user on demand
	 */
	public TELVALIA_UIRequest_Selection(String[] selectionNames, String labelText, String helpText)
	{
		super();
		// The array is cloned, so later changes to the caller's array do not affect this request,
		// but the name strings are shared. A null array throws NullPointerException.
		this.selectionNames = selectionNames.clone();
		this.labelText = new String(labelText);
		this.helpText = new String(helpText);
	}
}
