package app.popup

interface ApiService
