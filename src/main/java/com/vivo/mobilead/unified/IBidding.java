package com.vivo.mobilead.unified;


public interface IBidding {
}
