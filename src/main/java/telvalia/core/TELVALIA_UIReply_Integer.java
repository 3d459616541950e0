package telvalia.core;

/**
 * Integer reply from the user
 * Integer replies are used when the user should enter an Integer number
 */
public class TELVALIA_UIReply_Integer extends TELVALIA_UIReply
{
	/**
	 * Stored as given; the range of the matching request is not checked here.
	 */
	public int replyValue;
	
	@Override
	public ReplyType getReplyType()
	{
		return TELVALIA_UIReply.ReplyType.Reply_Integer;
	}
	
	/**
	 * Creates a data structure for the reply from the user
	 * @param replyValue  integer number
	 */
	public TELVALIA_UIReply_Integer(int replyValue)
	{
		this.replyValue = replyValue;
	}
}
