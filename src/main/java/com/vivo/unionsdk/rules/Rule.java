package com.vivo.unionsdk.rules;

public class Rule {
}
