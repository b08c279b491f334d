package com.taldezo.icao;

import org.junit.runner.manipulation.InvalidOrderingException;

public class ResultTask extends TaskBase {
    public final TestRequest source;
    public final ResultValidator validator;

    public ResultTask(TestRequest testRequest, ResultValidator resultValidator) {
        source = testRequest;
        validator = resultValidator;
    }

    @Override
    public Result2 execute() {
        Result2 result = source.getRunner();
        try {
            validator.validate(result);
            return result;
        } catch (InvalidOrderingException e) {
            return new ErrorResult(validator.getClass(), e);
        }
    }
}
