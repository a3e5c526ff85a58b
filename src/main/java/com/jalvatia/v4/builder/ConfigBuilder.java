/*
 * Fluent builder that fills one PurchaseInfo. Each setter writes one field and returns the builder
 * so calls can be chained. getConfig hands back that same instance rather than a copy, so setter
 * calls made after it still change the returned object.
 */
package com.jalvatia.v4.builder;

public class ConfigBuilder {

	private PurchaseInfo config = new PurchaseInfo();
	
	public PurchaseInfo getConfig() {
		return config;
	}

	public ConfigBuilder setCode(int code) {
		config.code = code;
		return this;
	}
	
	public ConfigBuilder setName(String name) {
		config.name = name;
		return this;
	}
	
	public ConfigBuilder setTitle(String title) {
		config.title = title;
		return this;
	}
	
	public ConfigBuilder setDescription(String description) {
		config.description = description;
		return this;
	}
	
	public ConfigBuilder setExtra(String extra) {
		config.extra = extra;
		return this;
	}
	
	
}
