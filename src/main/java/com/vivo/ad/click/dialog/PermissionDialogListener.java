package com.vivo.ad.click.dialog;


public class PermissionDialogListener {
}
