package com.ralvovo.ileyunlibrary.bean;

public class HospitalBean {
}
