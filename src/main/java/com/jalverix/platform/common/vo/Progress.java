/*
 * Mutable holder for one progress entry with a name, path, label, code and level, exposed through
 * plain getters and setters; the fields are package-private, so classes in the same package can
 * also set them directly.
 */
package com.jalverix.platform.common.vo;

public class Progress {
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	String name;
	String path;
	String label;
	int code;
	int level;
}
