package com.valtevio.smarttask.report;

import lombok.Data;

/**
 * The report server's answer with the HTTP code and message.
 */
@Data
public class SmartResponse {

    private int code;
    private String message;
}
