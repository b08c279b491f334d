package com.taldezo.icao;

import java.util.Comparator;

import org.junit.runner.Description;
import org.junit.runners.model.InitializationError;

/**
 * A {@code Request} is an abstract description of tests to be run.
 *
 * @see ClassTestRequest
 */
public abstract class TestRequest {
    /**
     * Create a {@code Request} that, when processed, will run a single test.
     * This is done by filtering out all other tests.
     *
     * @param clazz the class containing the test
     * @param methodName the name of the test
     * @return a {@code Request} that will cause a single test be run
     */
    public static TestRequest forTestMethod(final Class<?> clazz, final String methodName) {
        final Description method = Description.createTestDescription(clazz, methodName);
        return forClass(clazz).filterToDescription(method);
    }

    /**
     * Create a {@code Request} that, when processed, will run all the tests
     * in a class.
     *
     * @param clazz the class containing the tests
     * @return a {@code Request} that will cause all tests in the class to be run
     */
    public static TestRequest forClass(final Class<?> clazz) {
        return new ClassTestRequest(clazz);
    }

    /**
     * Create a {@code Request} that, when processed, will run all the tests
     * in a class without validation.
     *
     * @param clazz the class containing the tests
     * @return a {@code Request} that will cause all tests in the class to be run
     */
    public static TestRequest forClassNoValidation(final Class<?> clazz) {
        return new ClassTestRequest(clazz, false);
    }

    /**
     * Create a {@code Request} that, when processed, will run all the tests
     * in a set of classes.
     *
     * @param builder creates the suite runner for the classes
     * @param classes the classes containing the tests
     * @return a {@code Request} that will cause all tests in the classes to be run
     */
    public static TestRequest forBuilder(final RunnerComputer builder, final Class<?>... classes) {
        try {
            final DefaultRunnerBuilder suite = new DefaultRunnerBuilder();
            final Result2 runner = builder.getSuite(suite, classes);
            return fromRunner(runner);
        } catch (final InitializationError e) {
            return fromRunner(new ErrorResult(e, classes));
        }
    }

    /**
     * Create a {@code Request} that, when processed, will run all the tests
     * in a set of classes.
     *
     * @param classes the classes containing the tests
     * @return a {@code Request} that will cause all tests in the classes to be run
     */
    public static TestRequest forClasses(final Class<?>... classes) {
        return forBuilder(Computers.defaultComputer(), classes);
    }

    /**
     * Create a {@code Request} that, when processed, reports an error
     * instead of running tests.
     *
     * @param clazz the class which could not be loaded
     * @param cause the exception thrown when attempting to load the {@code clazz}
     * @return a {@code Request} that will report an Error test if it is run
     */
    public static TestRequest forError(final Class<?> clazz, final Throwable cause) {
        return fromRunner(new ErrorResult(clazz, cause));
    }

    /**
     * @param runner {@link Result2} describing the tests to be run
     * @return a {@code Request} based on the provided Runner
     */
    public static TestRequest fromRunner(final Result2 runner) {
        return new TestRequest() {
            @Override
            public Result2 getRunner() {
                return runner;
            }
        };
    }

    /**
     * Returns a {@link Result2} to run these tests
     */
    public abstract Result2 getRunner();

    /**
     * Returns a {@code Request} like this one, except that it includes only tests
     * accepted by the filter.
     *
     * @param filter the {@link TestFilter} to use to filter tests
     * @return the filtered {@code Request}
     */
    public TestRequest filter(final TestFilter filter) {
        return new FilteredRequest(this, filter);
    }

    /**
     * Returns a {@code Request} like this one, except that it includes only the tests
     * matching {@code description}
     *
     * @param description A description of the tests to keep in the new {@code Request}
     */
    public TestRequest filterToDescription(final Description description) {
        return filter(TestFilter.matchDescription(description));
    }

    /**
     * Returns a {@code Request} like this one, except that it is sorted by {@code comparator}.
     */
    public TestRequest sortBy(final Comparator<Description> comparator) {
        return new SortedRequest(this, comparator);
    }

    /**
     * Returns a {@code Request} like this one, except that it is ordered by {@code orderer}.
     */
    public TestRequest orderBy(final ResultValidator orderer) {
        return new OrderedRequest(this, orderer);
    }
}
