package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.DialogBuilder;

public class DefaultDialogBuilder extends DialogBuilder {
}
