package com.vivo.mobilead.lottie.model;


public class KeyPath {
}
