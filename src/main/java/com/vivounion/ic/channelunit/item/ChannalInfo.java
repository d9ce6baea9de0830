package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
}
