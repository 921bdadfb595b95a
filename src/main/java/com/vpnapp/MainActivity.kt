package com.vpnapp

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
