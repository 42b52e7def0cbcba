package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import p9.b;

public class Tokan
{
    @b("token")
    public String token;
}
