/*
 * Plain holder for what a token request returns: a chat host, the token and template info, each as
 * a string.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 获取token后返回的bean
 */
public class CCCallbackToken {

public static ChangeQuickRedirect changeQuickRedirect;

	private String chatHost;
	private String token;
	private String templateInfo;

	public String getChatHost() {
		return chatHost;
	}

	public void setChatHost(String chatHost) {
		this.chatHost = chatHost;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTemplateInfo() {
		return templateInfo;
	}

	public void setTemplateInfo(String templateInfo) {
		this.templateInfo = templateInfo;
	}
}
