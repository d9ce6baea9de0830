package com.vivo.mobilead.util.click;


public class ClickEvent {
}
