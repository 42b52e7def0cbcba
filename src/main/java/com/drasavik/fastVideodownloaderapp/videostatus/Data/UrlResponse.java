package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p9.b;

public class UrlResponse implements Serializable {

	@b("APIlinks")
	public List<APIlink> aPIlinks = new ArrayList<>();

}
