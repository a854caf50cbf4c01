package com.fentedex.prescribe.entity;

import java.util.List;

/** A server picture: its URL and its styled URLs (small, middle, big). */
public class ServiceImgBean {
    public String path;
    public List<String> pathList;
}
