package telvalia.core;

/**
 * Floating-point reply from the user
 * Floating-point replies are used when the user should enter a floating-point number
 */
public class TELVALIA_UIReply_Float extends TELVALIA_UIReply
{
	/**
	 * Read directly once getReplyType returns Reply_Float; no range check is applied here.
	 */
	public float replyValue;
	
	@Override
	public ReplyType getReplyType()
	{
		return TELVALIA_UIReply.ReplyType.Reply_Float;
	}
	
	/**
	 * Creates a data structure for the reply from the user
	 * @param replyValue  floating-point value
	 */
	public TELVALIA_UIReply_Float(float replyValue)
	{
		this.replyValue = replyValue;
	}
}
