/*
 * Holds five String values of an authentication reply: result, error code, method, message type
 * and session ID. It has no table annotations and no logic, only fields with getters and setters.
 */
package com.fenvemex.szmetro.bean;

public class AuthBean {

	String AuthResult;
	String ErrorCode;
	String AuthMethod;
	String MessageType;
	String SessionID;

	public AuthBean() {

	}

	/**
	 * The assignments run in a different order from the parameters, but each parameter goes to the
	 * field of matching name, so the argument order is authResult, errorCode, authMethod,
	 * messageType, sessionID.
	 */
	public AuthBean(String authResult, String errorCode, String authMethod,
			String messageType, String sessionID) {
		super();
		AuthResult = authResult;
		AuthMethod = authMethod;
		MessageType = messageType;
		SessionID = sessionID;
		ErrorCode = errorCode;
	}

	public String getAuthMethod() {
		return AuthMethod;
	}

	public String getAuthResult() {
		return AuthResult;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getMessageType() {
		return MessageType;
	}

	public String getSessionID() {
		return SessionID;
	}

	public void setAuthMethod(String authMethod) {
		AuthMethod = authMethod;
	}

	public void setAuthResult(String authResult) {
		AuthResult = authResult;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setMessageType(String messageType) {
		MessageType = messageType;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

}
