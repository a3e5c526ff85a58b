/*
 * Serializable pair of a long id and a name. getBody, getContent, getData and execute all return
 * the name unchanged, so each is an alias for getName.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class NamedId implements Serializable {
	private long id;
	private String name;

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

    /** The reply's text, which HTTP helpers keep as the name. */
    public String getBody() {
        return name;
    }

    public String getContent() {
        return name;
    }

    public String getData() {
        return name;
    }

    public String execute() {
        return name;
    }
}
