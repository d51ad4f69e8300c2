package com.test;

/**
 * Pairs a key of a row map with the id of the view that shows its value.
 */
public class FieldMap {
	private String key;
	private Integer id;

	public FieldMap(String key, Integer id) {
		this.key = key;
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public Integer getId() {
		return id;
	}
}
