package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.io.Serializable;

import p9.b;

public class APIlink implements Serializable {

	@b("VideoStatusAPI")
	public String videoStatusAPI;

}
