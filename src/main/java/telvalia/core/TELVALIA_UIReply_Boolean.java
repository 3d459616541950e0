package telvalia.core;

/**
 * Boolean reply from the user
 * Boolean replies are used when the user has to answer with "Yes" or "No"
 */
public class TELVALIA_UIReply_Boolean extends TELVALIA_UIReply
{
	/**
	 * true stands for a Yes answer and false for No, stored as given.
	 */
	public boolean replyValue;
	
	@Override
	public ReplyType getReplyType()
	{
		return TELVALIA_UIReply.ReplyType.Reply_Boolean;
	}
	
	/**
	 * Creates a data structure for the reply from the user
	 * @param replyValue  <code>true</code> for "Yes", <code>false</code> for "No"
	 */
	public TELVALIA_UIReply_Boolean(boolean replyValue)
	{
		this.replyValue = replyValue;
	}
}
