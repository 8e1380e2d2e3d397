package com.braberex.bubbleshoot;

public final class R {}
