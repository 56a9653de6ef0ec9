/*
 * Holds one navigation tab's id, title, frame and template id, all as strings.
 */
package com.jd.lib.jdfan.entity;

public class GoddessTabEntity {
	public String	id;
	public String	title;
	public String	frame;
	public String	templateId;
}
