#!/usr/bin/env python3
"""Writes a plain placeholder image for art the first commit lacks: one solid colour, as a small PNG.
Usage: build/placeholder.py src/main/res/drawable/NAME.png RRGGBB [WIDTH HEIGHT]"""
import struct, sys, zlib


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)


path, colour = sys.argv[1], bytes.fromhex(sys.argv[2])
width, height = (int(sys.argv[3]), int(sys.argv[4])) if len(sys.argv) > 4 else (24, 24)
rows = b"".join(b"\0" + colour * width for _ in range(height))
png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)) \
    + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b"")
open(path, "wb").write(png)
