package com.vivo.adloadsdk.manager.db;

public class LoadDatabaseHelper {
}
