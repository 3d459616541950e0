package telvalia.core;

/**
 * Abstract class for the replies to requests to the user
 */
public abstract class TELVALIA_UIReply
{
	/**
	 * Tells which subclass this is, so callers know which replyValue to read.
	 */
	public abstract ReplyType getReplyType();
	
	/**
	 * Specifies the type of the reply.
	 */
	public enum ReplyType
	{
		Reply_Boolean,
		Reply_String,
		Reply_Integer,
		Reply_Float,
		Reply_Selection
	}
}
