/*
 * Plain holder for a title string and a url string, both starting null.
 */
package com.zenbevio.secure.model;

public class AgreementInfo {
	public String title;
	public String url;

	public AgreementInfo() {
	}
}
