package com.vivo.mobilead.lottie.content;


public class Content {
}
