package com.vivo.unionsdk.module.update.check.result;

public class UpdateResult {
}
