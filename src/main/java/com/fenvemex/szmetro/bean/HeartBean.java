/*
 * Holds four strings, SequenseID, MessageType, SessionID and ErrorCode, filled at once by the
 * four-argument constructor or one by one through setters after the empty constructor; it has no
 * table mapping.
 */
package com.fenvemex.szmetro.bean;

public class HeartBean {
	
	String SequenseID;
	String MessageType;
	String SessionID;
	String ErrorCode;
	
	
	/**
	 * Arguments follow the field order; all four are String, so swapping two still compiles but
	 * stores them in the wrong fields.
	 */
	public HeartBean(String sequenseID, String messageType, String sessionID,
			String errorCode) {
		super();
		SequenseID = sequenseID;
		MessageType = messageType;
		SessionID = sessionID;
		ErrorCode = errorCode;
	}
	public HeartBean() {
		super();
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getMessageType() {
		return MessageType;
	}
	public String getSequenseID() {
		return SequenseID;
	}
	public String getSessionID() {
		return SessionID;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setMessageType(String messageType) {
		MessageType = messageType;
	}
	public void setSequenseID(String sequenseID) {
		SequenseID = sequenseID;
	}
	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}
}
