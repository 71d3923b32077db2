package com.app.student.studentappv2;

public class Path {

    public static String URL = "http://api.college.example/student/";

}
