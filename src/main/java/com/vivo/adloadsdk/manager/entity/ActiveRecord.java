package com.vivo.adloadsdk.manager.entity;

public class ActiveRecord {
}
