/* Stand-in for the RongCloud IMLib message model: a text message to a target user. */
package io.rong.imlib.model;

public class Message {
	private String targetId;
	private String content;

	public Message(String targetId, String content) {
		this.targetId = targetId;
		this.content = content;
	}

	public String getTargetId() { return targetId; }

	public String getContent() { return content; }
}
