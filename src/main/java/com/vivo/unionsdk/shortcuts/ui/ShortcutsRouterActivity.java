package com.vivo.unionsdk.shortcuts.ui;

public class ShortcutsRouterActivity {
}
