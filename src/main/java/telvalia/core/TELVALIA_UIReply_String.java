package telvalia.core;

/**
 * String reply from the user
 * String replies are used when the user should enter a String
 */
public class TELVALIA_UIReply_String extends TELVALIA_UIReply
{
	/**
	 * May be null, because the constructor stores the argument without copying it.
	 */
	public String replyValue;
	
	@Override
	public ReplyType getReplyType()
	{
		return TELVALIA_UIReply.ReplyType.Reply_String;
	}
	
	/**
	 * Creates a data structure for the reply
	 * @param replyValue  String value
	 */
	public TELVALIA_UIReply_String(String replyValue)
	{
		this.replyValue = replyValue;
	}
}
