package telvalia.core;

/**
 * Floating-point user request
 * Floating-point user requests are used when the user should enter a number with floating point
 */
public class TELVALIA_UIRequest_Float extends TELVALIA_UIRequest
{
	@Override
	public RequestType getRequestType()
	{
		return TELVALIA_UIRequest.RequestType.Request_Float;
	}
	
	/**
	 * The defaults 0 and -1 leave range_max below range_min. The constructor without a range keeps
	 * these values.
	 */
	public float range_min = 0.0f;
	public float range_max = -1.0f;
	
	/**
	 * Creates a data structure for user requests
	 * @param labelText  text for short label that is presented to the user
	 * @param helpText   text for longer help text that is presented to the user on demand
	 */
	public TELVALIA_UIRequest_Float(String labelText, String helpText)
	{
		super();
		this.labelText = new String(labelText);
		this.helpText = new String(helpText);
	}
	
	/**
	 * Creates a data structure for user requests
	 * @param range_min  minimum number allowed of the range
	 * @param range_max  maximum number allowed of the range
	 * @param labelText  text for short label that is presented to the user
	 * @param helpText   text for longer help text that is presented to the user on demand
	 */
	public TELVALIA_UIRequest_Float(float range_min, float range_max, String labelText, String helpText)
	{
		// The range is stored as given, with no check that range_min is not above range_max. Both
		// texts are copied, so neither may be null.
		super();
		this.range_min = range_min;
		this.range_max = range_max;
		this.labelText = new String(labelText);
		this.helpText = new String(helpText);
	}
}
