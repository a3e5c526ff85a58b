// Stand-in for the radio SDK's recommended programme (com.lannorix.minifm.model.Recommend).
package com.lannorix.minifm.model;

public class Recommend {

	private int albumId;
	private int trackId;
	private String name;
	private String imageUrl;
	private String type;
	private int dataOrder;

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public void setTrackId(int trackId) {
		this.trackId = trackId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDataOrder(int dataOrder) {
		this.dataOrder = dataOrder;
	}
}
